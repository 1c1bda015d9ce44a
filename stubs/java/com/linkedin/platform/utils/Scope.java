/* Stand-in for the LinkedIn mobile SDK (com.linkedin.platform): sign-in is not available here (not served here). */
package com.linkedin.platform.utils;

import java.util.Arrays;
import java.util.List;

public class Scope {

    public static final LIPermission R_BASICPROFILE = new LIPermission("r_basicprofile");
    public static final LIPermission R_EMAILADDRESS = new LIPermission("r_emailaddress");

    private final List<LIPermission> permissions;

    private Scope(LIPermission... permissions) {
        this.permissions = Arrays.asList(permissions);
    }

    /**
     * The scope made of the given permissions.
     */
    public static Scope build(LIPermission... permissions) {
        return new Scope(permissions);
    }

    /**
     * The permission names joined by spaces.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (LIPermission p : permissions) {
            sb.append(sb.length() == 0 ? "" : " ").append(p.name);
        }
        return sb.toString();
    }

    /** One permission asked of the user. */
    public static class LIPermission {

        private final String name;

        public LIPermission(String name) {
            this.name = name;
        }
    }
}
