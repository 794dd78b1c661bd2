/*
 * Builds a lazy Single that looks up a promoted app's page by package name. Nothing is queried
 * until the Single is subscribed, and each subscription queries again.
 */
package com.solvefen.adpps;

import android.content.Context;

import io.reactivex.Single;

public   class PubRepository {

    public static Single<PubInfo> queryPub(Context context,String table,String packagename){
        Single result;

        try {

            result = Single.create(PubQuerySubscriber.create(context,table,packagename));

        } catch (Exception e) {

            result = Single.error(e);

        }

        return result;
    }
}
