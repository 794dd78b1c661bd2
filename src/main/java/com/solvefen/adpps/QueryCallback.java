/*
 * Parse get callback that forwards the fetched object and any ParseException, exactly as Parse
 * reports them, to InitPredesIdentity.showDialog for its owner.
 */
package com.solvefen.adpps;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

final class QueryCallback implements GetCallback<ParseObject> {
    private final InitPredesIdentity owner;

    @Override
    public void done(ParseObject parseObject, ParseException e) {
        InitPredesIdentity.showDialog(this.owner, parseObject, e);
    }

    private QueryCallback(InitPredesIdentity owner) {
        this.owner = owner;
    }

    public static GetCallback<ParseObject> create(InitPredesIdentity owner) {
        return new QueryCallback(owner);
    }
}
