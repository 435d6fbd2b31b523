package loginlistener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Keeps listeners under tokens that an intent can carry to the login screens. */
public class LoginListenerStore {
    private static final Map<String, LoginListener> listeners = Collections.synchronizedMap(new HashMap<>());

    public static String put(LoginListener listener) {
        String token = UUID.randomUUID().toString();
        listeners.put(token, listener);
        return token;
    }

    /** Null for an unknown or null token. */
    public static LoginListener get(String token) {
        return listeners.get(token);
    }
}
