/*
 * Holds two shared sets of the same three device ID type names, one in lowercase and one in
 * uppercase.
 */
package app.tracking;

import java.util.Arrays;
import java.util.HashSet;

public interface DeviceIdKeys {

    HashSet lowerIdTypes = new HashSet(Arrays.asList(new String[]{"aifa", "imei", "andi"}));
    HashSet upperIdTypes = new HashSet(Arrays.asList(new String[]{"AIFA", "IMEI", "ANDI"}));

}
