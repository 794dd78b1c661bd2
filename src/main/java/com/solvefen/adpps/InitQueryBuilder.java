/*
 * Builds the two Parse queries on init_predes_3_7 that are later OR-ed together. Both require a
 * non-null html_url and activo set to true. The first takes entries with ignoreTag true. The
 * second takes entries with ignoreTag false whose packageTags point at a Tags row that holds one
 * of this app's registered tags. The input to apply is ignored.
 */
package com.solvefen.adpps;

import com.parse.ParseQuery;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class InitQueryBuilder implements Function {
    private final InitPredesIdentity owner;

    @Override
    public Object apply(Object o) {
        List queries = new ArrayList<>();
        ParseQuery anyTagQuery = ParseQuery.getQuery("init_predes_3_7").whereNotEqualTo("html_url", null).whereEqualTo("activo", true).whereEqualTo("ignoreTag", true);
        // If the register yields no tags, the contained-in list is empty and this branch matches
        // nothing, so only ignoreTag entries can come back.
        ParseQuery taggedQuery = ParseQuery.getQuery("init_predes_3_7").whereNotEqualTo("html_url", null).whereEqualTo("activo", true).whereEqualTo("ignoreTag", false);
        // Tagged entries only match when one of their tags is registered for this app
        taggedQuery.whereMatchesQuery("packageTags", ParseQuery.getQuery("Tags").whereContainedIn("tag", Arrays.asList(AdHelper.getRegister(this.owner.context).tags())));
        queries.add(anyTagQuery);
        queries.add(taggedQuery);
        return queries;
    }

    private InitQueryBuilder(InitPredesIdentity owner) {
        this.owner = owner;
    }

    public static Function create(InitPredesIdentity owner) {
        return new InitQueryBuilder(owner);
    }
}
