/*
 * Callbacks through which UserPresenter delivers profile results, called only after a successful
 * response.
 */
package presenter;

import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.net.model.UserSwitchEntity;

import java.util.List;

import x.lib.base.mvp.BaseView;

/**
 * The profile screen as UserPresenter sees it.
 */
public interface UserView extends BaseView {

    void setUserInfo(UserEntity userEntity);

    /**
     * Like setSwitchList, this may receive null when the response carries no data.
     */
    void setGuardList(List<GuardEntity> guards);

    void setSwitchList(List<UserSwitchEntity> switches);

    /**
     * The user is followed now.
     */
    void followUser();

    /**
     * The user is blacklisted: the screen closes.
     */
    void bye();
}
