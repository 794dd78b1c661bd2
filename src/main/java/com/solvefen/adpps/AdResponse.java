package com.solvefen.adpps;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads file of the config row: the ad identities with their priorities, the store apps and the
 * predes schema.
 */
public class AdResponse {
    public List<IdentityProvider> identities;
    public List<String> apps;
    public Schema schema;

    /**
     * The lists are empty rather than null. schema stays null.
     */
    public static AdResponse empty() {
        AdResponse response = new AdResponse();
        response.identities = new ArrayList<>();
        response.apps = new ArrayList<>();
        return response;
    }

    public static class Schema {
        public int maxApps;
        public int refreshMinutes;
    }
}
