// Stand-in for the app's backend server (not available here): its in-memory state for one run.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    /** An account. */
    public static class User {
        public final String userId;
        public String phone;
        public String userName;
        public String userAvatar = "";
        public int userSex;
        public long userNo;
        public String token;
        public String password;

        User(String userId, long userNo) {
            this.userId = userId;
            this.userNo = userNo;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> byToken = new LinkedHashMap<>();
    private long nextUserNo = 100001;

    /** The app's start-up configuration (ConfigInfo), as the operator set it. */
    public final Map<String, Object> config = Config.initial();

    public User userByToken(String token) {
        return byToken.get(token);
    }

    public User userByPhone(String phone) {
        for (User user : users.values()) {
            if (phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    public User newUser(String phone) {
        long no = nextUserNo++;
        User user = new User(String.valueOf(no * 7 + 3), no);
        user.phone = phone;
        user.userName = "用户" + no;
        users.put(user.userId, user);
        return user;
    }

    /** A new session token for the user; earlier ones stop working. */
    public String signIn(User user) {
        if (user.token != null) {
            byToken.remove(user.token);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(user.token, user);
        return user.token;
    }

    public static <T> List<T> list() {
        return new ArrayList<>();
    }
}
