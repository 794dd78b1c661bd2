package com.solvefen.adpps;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

final class QueryCallback implements GetCallback {
    private final InitPredesIdentity owner;

    @Override
    public void done(ParseObject parseObject, ParseException e) {
        InitPredesIdentity.access$3100(this.owner, parseObject, e);
    }

    private QueryCallback(InitPredesIdentity owner) {
        this.owner = owner;
    }

    public static GetCallback create(InitPredesIdentity owner) {
        return new QueryCallback(owner);
    }
}
