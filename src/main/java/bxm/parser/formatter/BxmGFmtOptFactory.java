/*
 * Hands out one BxmGFmtOpt per string key from a shared Hashtable, so every lookup with the same
 * key returns the same mutable options object.
 */
package bxm.parser.formatter;

import java.util.Hashtable;
import java.util.Map;

public class BxmGFmtOptFactory {

    private static volatile Map<String,BxmGFmtOpt> optionsByKey = new Hashtable<String,BxmGFmtOpt>();

    public static BxmGFmtOpt newInstance(String key) {
        // Check, lock, then check again, so two threads racing on a new key do not each put their
        // own object under it.
        if(!optionsByKey.containsKey(key)){
            synchronized (BxmGFmtOptFactory.class) {
                if(!optionsByKey.containsKey(key)){
                    optionsByKey.put(key, new BxmGFmtOpt(key));
                }
            }
        }

        return optionsByKey.get(key);
    }

    public static BxmGFmtOpt newInstance() {
        // Keys by the calling thread's id, so each thread gets its own options object.
        return newInstance(String.valueOf(Thread.currentThread().getId()));
    }

}
