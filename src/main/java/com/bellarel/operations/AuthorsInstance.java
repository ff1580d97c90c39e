/*
 * Keeps a registry shared by the whole process that groups authors by location id, plus a separate
 * flat list of all authors. The registry and list live in static fields, so every caller shares
 * the same data whether or not it goes through getInstance. getAuthors needs initialize, add or
 * clear to have created the map first.
 */
package com.bellarel.operations;

import com.bellarel.models.dao.AuthorDAO;
import com.bellarel.models.dao.AuthorDAOList;
import com.bellarel.models.dao.RegionDAO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class AuthorsInstance implements Serializable {
    private static volatile AuthorsInstance instance = null;
    private static volatile HashMap<Integer, AuthorDAOList> hashMap;
    private static volatile ArrayList<AuthorDAO> authList;

    public static AuthorsInstance getInstance() {
        //Double check locking pattern
        if (instance == null) { //Check for the first time

            // Locks on ChannelFeedInstance.class, the same monitor that
            // ChannelFeedInstance.getInstance uses.
            synchronized (ChannelFeedInstance.class) {
                //Check for the second time: if there is no instance available... create new one
                if (instance == null) {
                    instance = new AuthorsInstance();
                }
            }
        }

        return instance;
    }

    public static void initialize(ArrayList<RegionDAO> regions) {
        // Replaces any previous map, so authors added earlier are dropped. Each region gets an
        // empty entry keyed by its region value, and duplicate regions collapse into one entry.
        hashMap = new HashMap<>();
        for (RegionDAO region : regions) {
            hashMap.put(region.getRegion(), new AuthorDAOList(region.getRegion(), new ArrayList<AuthorDAO>()));
        }
    }


    public void setAuthList(ArrayList<AuthorDAO> authList) {
        AuthorsInstance.authList = authList;
    }

    public void clear() {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        } else {
            hashMap.clear();
        }
    }

    public void add(AuthorDAO author) {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        // The first author for a new location id creates that id's bucket; later authors for the
        // same id are appended to it.
        if (hashMap.get(author.getLocationId()) == null) {
            hashMap.put(author.getLocationId(), new AuthorDAOList(author.getLocationId(), new ArrayList<AuthorDAO>()));
        }
        AuthorDAOList model = hashMap.get(author.getLocationId());
        if (model == null) {
            model = new AuthorDAOList(author.getLocationId());
        }
        model.add(author);
        hashMap.put(author.getLocationId(), model);
    }

    public ArrayList<AuthorDAO> getAuthors(int id) {
        // A missing id gets an empty entry that stays in the map, and the result is read from that
        // stored entry.
        if (hashMap.get(id) == null) {
            hashMap.put(id, new AuthorDAOList(0, new ArrayList<AuthorDAO>()));
        }
        return hashMap.get(id).getAuthList();
    }

    /**
     * Returns whatever was last passed to setAuthList, independent of the per-location map, or
     * null if it was never set.
     */
    public ArrayList<AuthorDAO> getAllAuthors() {
        return authList;
    }

    @Override
    public String toString() {
        return "AuthorsInstance{" +
                "hashMap=" + hashMap +
                '}';
    }
}
