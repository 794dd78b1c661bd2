package com.solvefen.adpps;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the backend, blocking, for the first active app to promote other than this one. A failed
 * query gives no rows rather than an error, since it may end after the timeout, when nothing is
 * left to receive an error.
 */
public final class PromoteQueryMapper implements Function<String, List<ParseObject>> {

    @Override
    public List<ParseObject> apply(String ownPackage) {
        try {
            // find() blocks, so this must not run on the main thread.
            return ParseQuery.getQuery(PromoteSource.CLASS_NAME)
                    .whereEqualTo("activo", true)
                    .whereNotEqualTo("package_app", ownPackage)
                    .setLimit(1)
                    .find();
        } catch (ParseException e) {
            // A failure gives an empty list, which the fetch step turns into "No app to promote".
            return new ArrayList<>();
        }
    }

    public static PromoteQueryMapper create() {
        return new PromoteQueryMapper();
    }
}
