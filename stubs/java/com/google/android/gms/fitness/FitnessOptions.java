/* Stand-in for Google Fit (com.google.android.gms.fitness.FitnessOptions): the data types and access an app asks for, as a Google sign-in extension (not served here). */
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FitnessOptions implements GoogleSignInOptionsExtension {

    public static final int ACCESS_READ = 0;
    public static final int ACCESS_WRITE = 1;

    private final Set<String> scopes;

    private FitnessOptions(Set<String> scopes) {
        this.scopes = scopes;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return FITNESS;
    }

    /**
     * The OAuth scopes the asked-for access needs; GoogleSignIn checks and requests these.
     */
    @Override
    public List<Scope> getImpliedScopes() {
        List<Scope> list = new ArrayList<>();
        for (String s : scopes) {
            list.add(new Scope(s));
        }
        return list;
    }

    @Override
    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putStringArrayList("scopes", new ArrayList<>(scopes));
        return b;
    }

    /** Collects data types with their access. */
    public static final class Builder {

        private final Set<String> scopes = new LinkedHashSet<>();

        /**
         * Asks for ACCESS_READ or ACCESS_WRITE to a data type.
         */
        public Builder addDataType(DataType dataType, int access) {
            scopes.add(dataType.getScopeUri(access == ACCESS_WRITE));
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(scopes);
        }
    }
}
