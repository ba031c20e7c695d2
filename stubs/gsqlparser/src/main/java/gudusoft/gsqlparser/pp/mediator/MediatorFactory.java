/*
 * Stand-in for the SQL parser library (packages gudusoft.gsqlparser), written from this
 * project's calls; not the library's code. See README.md, "stubs/gsqlparser".
 */
package gudusoft.gsqlparser.pp.mediator;

import java.util.HashMap;
import java.util.Map;

/**
 * One mediator per class and session, shared by the processors of that session.
 */
public class MediatorFactory {

    private static final Map<String, Map<Class<?>, Object>> SESSIONS = new HashMap<>();

    public static synchronized <T> T getMediator(Class<T> type, String sessionId) {
        Map<Class<?>, Object> mediators = SESSIONS.computeIfAbsent(sessionId, k -> new HashMap<>());
        Object mediator = mediators.get(type);
        if (mediator == null) {
            try {
                mediator = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            mediators.put(type, mediator);
        }
        return type.cast(mediator);
    }

    /** Drops the session's mediators, so the next format starts afresh. */
    public static synchronized void clearContext(String sessionId) {
        SESSIONS.remove(sessionId);
    }
}
