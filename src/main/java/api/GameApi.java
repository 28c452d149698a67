/*
 * Requests the game page address for a game id; the payload is the address as a String.
 */
package api;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

import x.lib.retrofit.ResultEntity;

/**
 * Retrofit endpoint for the address of a game page.
 */
public interface GameApi {

    @GET("api-app/v1/game/getGameUrl")
    Observable<ResultEntity<String>> getGameUrl(@Query("gameId") String gameId);
}
