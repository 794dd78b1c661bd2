package com.solvefen.adpps;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import io.reactivex.functions.Function;

/**
 * Asks the backend, blocking, for the first active app to promote other than this one; no row
 * throws.
 */
public final class PromoteQueryMapper implements Function<String, ParseObject> {

    @Override
    public ParseObject apply(String ownPackage) throws ParseException {
        return ParseQuery.getQuery(PromoteSource.CLASS_NAME)
                .whereEqualTo("activo", true)
                .whereNotEqualTo("package_app", ownPackage)
                .getFirst();
    }

    public static PromoteQueryMapper create() {
        return new PromoteQueryMapper();
    }
}
