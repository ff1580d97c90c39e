/*
 * Holds the service endpoint addresses the client calls, each as a compile-time String constant
 * stored in the encoded text form rather than as a readable address. The fields are grouped only
 * by the block comments: session and version checks, per-domain category and filter endpoints for
 * the automobile, vacancy and travel areas, channel and brand follow lists, and post retrieval and
 * actions. There are no methods and no mutable state. Nothing here converts the stored text, so
 * that step belongs to whatever reads these fields.
 */
package com.bellarel.constants;

/* Endpoint URLs, kept in encoded form. */
public class UrlConstants {

    /**
     * Every field is static final with a literal initialiser, so the compiler copies the value
     * into each class that reads it; editing a value here takes effect only once those reading
     * classes are recompiled as well.
     */
    public static final String URL_HIDDEN_LOGIN = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCpz8oFxOJ5R6Lrx8Fw675nH7TGVbAqXgmtGGbPtNA6ctA==";
    /**
     * Keep each value character for character as given, including any trailing "=" padding, since
     * a single altered or dropped character changes the text handed to the reader.
     */
    public static final String URL_LOGIN = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCpz8oFxOJ5R6Lrx8Fw675nHHkkvoJplZxniIjwZfdNGqQ==";
    /**
     * This value is shorter than its neighbours and has no trailing padding, so code that reads
     * these fields cannot rely on a fixed length.
     */
    public static final String URL_CHECK_APP_VERSION = "HN60U1HeimYtpCaQuy4iZZiR7FKzkCwywBrGyUcSWJbgMi5Hip4X1MbhDfRKzmSc";
    public static final String URL_CHECK_SYNC_VERSION = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCpz8oFxOJ5R6Lrx8Fw675nH7LWd8S6tu7FPzaQieIxQfw==";
    /**
     * Together with the four fields above, these are the only endpoints not tied to a domain or
     * feature group.
     */
    public static final String URL_ABOUT_APP = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCpz8oFxOJ5R6Lrx8Fw675nH0kkXA81B3GpJf6bB3G9LAA==";

    /*Get All Categories*/
    public static final String URL_AUTOMOBILE_ALL_CATEGORY = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCpz8oFxOJ5R6Lrx8Fw675nHwn0cMiERD5m6WhSnxfPxlRMc/iQwSAq4wBxcPteUohQ=";
    /**
     * Each of the four filter-related groups (all categories, get, set and delete user filters)
     * has exactly one constant per domain: automobile, vacancy and travel. When adding a domain,
     * add it to every group so each operation has an endpoint.
     */
    public static final String URL_VACANCY_ALL_CATEGORY = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCr4oZK44YFkMgDLO5DcKENehvImJG0CnofmZHGnT3hk+WWF6L8p8j406QYbA0M05OE=";
    public static final String URL_TRAVEL_ALL_CATEGORY = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCqN1eFH0bmDIBpArvhiWAlDgeUTIrx1jMuQww5KmyB1Gx5YLF+fkXmJWhnSZN5S/dY=";
    /*Get User Filters */
    public static final String URL_AUTOMOBILE_USER_FILTERS = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCpz8oFxOJ5R6Lrx8Fw675nH4Wmc2XfKeJ0S7gOmZ8WCBYWoq/Sb0Qiw8rHvKR7BT80=";
    /**
     * Declaration order differs between groups, which has no effect because callers reach each
     * field by name.
     */
    public static final String URL_TRAVEL_USER_FILTERS = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCqN1eFH0bmDIBpArvhiWAlDtAaYhMMEqlTKHkCnNpdYfADojsW0CGal2PWncE3xhBk=";
    public static final String URL_VACANCY_USER_FILTERS = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCr4oZK44YFkMgDLO5DcKENe0LJbYLihBxIJ16JzXZglsU30ASqVdr0TTz7r8DcJHXU=";
    /* Set User Filters*/
    public static final String URL_AUTOMOBILE_SET_USER_FILTER = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCpz8oFxOJ5R6Lrx8Fw675nH2ikiFj4z4FBuHDexH5ZiJ2aR06UEWHunrqvjGzqQiAM=";
    /**
     * The set and delete groups use the same URL_<DOMAIN>_<ACTION> naming as the get group, so the
     * name alone identifies a domain and an operation.
     */
    public static final String URL_VACANCY_SET_USER_FILTER = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCr4oZK44YFkMgDLO5DcKENeScguGV60s6jcfewoO+d4zl6QK9d1JJVQGkVyr4TMFh0=";
    public static final String URL_TRAVEL_SET_USER_FILTER = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCqN1eFH0bmDIBpArvhiWAlDWqKcFRL6435y/L6idfVyVDjOloa01+p4Siq9+olrSOg=";
    /*Delete User Filters*/
    public static final String URL_AUTOMOBILE_DELETE_USER_FILTER = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCpz8oFxOJ5R6Lrx8Fw675nHBelKhhJUK0q2hvhrSpVHqbo+e2o4XuWRgymOP4Cg8K4=";
    public static final String URL_VACANCY_DELETE_USER_FILTER = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCr4oZK44YFkMgDLO5DcKENehzu2wrVELIjMd1MjX7ceImaR06UEWHunrqvjGzqQiAM=";
    public static final String URL_TRAVEL_DELETE_USER_FILTER = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCqN1eFH0bmDIBpArvhiWAlDZKAazB046QStvdeCsfGGs3cY9MulWjGvIsjmYbapB1E=";


    /*Channel Service End Points*/

    public static final String URL_GET_CATEGORIES_FOLLOWERS = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCoukoBBKEmO9Pg7LEykR7QzNNTYZbj3du0a7Zjm9Q386JKQ1Ft5ByYHPoBIJQsvFhU=";
    /**
     * The followers endpoints differ only in what is followed: categories, locations or channels.
     */
    public static final String URL_GET_LOCATION_FOLLOWERS = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCoukoBBKEmO9Pg7LEykR7QzFhKUtMk/Qsk+EHpqNFaYjPNzec7P0H5okhelx2mLjIY=";
    public static final String URL_GET_CHANNEL_FOLLOWERS = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCoukoBBKEmO9Pg7LEykR7QzqttetRgpNzbUqjpv5QsYLQ==";
    public static final String URL_GET_ALL_CATEGORIES = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCoukoBBKEmO9Pg7LEykR7QzPvse8uJwDgtoDsiI9RIVLg==";
    /**
     * The brand endpoints cover get, get-all, set and delete; the delete field is declared further
     * down, apart from the other three.
     */
    public static final String URL_GET_USER_BRANDS = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCrP8sEorgCa5geWTj0ZTUT20EVRWylY7kWbH6UMo55hbMkvnibSvdu1YfAYfY48S1Q=";
    public static final String URL_GET_ALL_BRANDS = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCrP8sEorgCa5geWTj0ZTUT2HAzNq6Z3Ytxj9LFe9Ym1pQ==";
    public static final String URL_SET_USER_BRANDS = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCrP8sEorgCa5geWTj0ZTUT2gZ9QVe9LApDMnmMmkpVb0LNKoDkFq3u/k69LigFIM4Q=";
    public static final String URL_GET_PUSH_CATEGORY = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCoukoBBKEmO9Pg7LEykR7QzhXyTkkB2eI72wWLCimTEkuKbwZzygMldWEPZF/nTzRg=";
    public static final String URL_SAVE_USER_CATEGORIES_LIST = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCoukoBBKEmO9Pg7LEykR7Qz21PuoZZu86QFDeapmszHPv9+FdZEgIw/uL1dCvwZbH4=";
    public static final String URL_SAVE_USER_AUTHORS = "HN60U0HwjgJyxBxGzl2mRh8RBmPRxFanS04bNyVUgGhgazCYGJnP8Tn0NDtnM8Lve2OuSdZNLy8kZMeQHea3UX435/o3kS8xmVI7wMPqNe2=";
    public static final String URL_GET_CATEGORIES_AUTH = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCoukoBBKEmO9Pg7LEykR7Qz1L/WeICD21OpDMqzx7PB0A==";
    public static final String URL_DELETE_USER_BRANDS = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCrP8sEorgCa5geWTj0ZTUT2rU7X066gTKSb36bKsRXpTwbbnQdIwdNiGbwvWrv1B04=";
    /**
     * This field belongs to the channel block only by where it is declared; no type or prefix ties
     * it to the fields around it.
     */
    public static final String URL_SYNCHRONIZATION = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCoukoBBKEmO9Pg7LEykR7QznwWqaYwvochJ2/jJV6NCEZ6/5pyqO7mYzEu3NYVIXo0=";

    /*Get BellaRel Posts*/
    public static final String URL_GET_BELLAREL_ALL_POST = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCpFpBQwu3yHAeBz3XbsjaEsSoBX0Ny70RBLAYoL4U1tEA==";
    /**
     * The post block mixes reads (all posts, filtered posts, descriptions, lookups by id) with
     * writes (actions, bookmarks, feelings).
     */
    public static final String URL_GET_BELLAREL_FILTER_POST = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCpFpBQwu3yHAeBz3XbsjaEs6gnqldxD3vdCkdopSjmQrckvnibSvdu1YfAYfY48S1Q=";
    public static final String URL_GET_BELLAREL_POST_DESC = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCpFpBQwu3yHAeBz3XbsjaEsGGxTxp/4kvdjGBKVAVl4FA==";
    public static final String URL_POST_ACTION = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCpFpBQwu3yHAeBz3XbsjaEs+BQd/ghsVtZGH3bJsioh5A==";
    public static final String URL_SET_USER_POST_BOOKMARK = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCpFpBQwu3yHAeBz3XbsjaEs8cJF67bF+QDaB3aMBO1ane8b6JVSaESiDIAgQO+avvg=";
    public static final String URL_GET_USER_POST_BOOKMARK_BY_ID = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCpFpBQwu3yHAeBz3XbsjaEslUbiIevvZifhImKiR1VIZwDojsW0CGal2PWncE3xhBk=";
    public static final String URL_GET_POST_MODEL_BY_ID = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCpFpBQwu3yHAeBz3XbsjaEsP+dFeYV2d5Cf40yJFwO7vQ==";
    public static final String URL_GET_BELLAREL_RATING = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCpFpBQwu3yHAeBz3XbsjaEs8G8zNCogXLOmqmC9lpN28A==";
    public static final String URL_PUBLIC_SEARCH_LOCATION = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCpFpBQwu3yHAeBz3XbsjaEs3VTplOP52j6rX2FwPgpgp+i5HrxTXqjPioQ0WRVhFe8=";
    /**
     * This field is declared among the post endpoints, although its name concerns location;
     * grouping follows declaration position only.
     */
    public static final String URL_SET_LOCATION = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCpgAGzZUthGPamYDDmmQoX/HwgcpmQfmQ87rVbOZ4JRj8kvnibSvdu1YfAYfY48S1Q=";
    public static final String URL_SAVE_USER_POST_FEELING = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCpFpBQwu3yHAeBz3XbsjaEsoAPLdZeDmWBBm0yRfN1V7Q==";
    public static final String URL_GET_POSTS_BY_AUTHOR = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCpFpBQwu3yHAeBz3XbsjaEsYXuRPq68KYW5vbWVzAoI8g==";
    /**
     * This is the last field; the class declares no other members.
     */
    public static final String URL_PUBLIC_TYPES = "HN60U1HeimYtpCaQuy4iZc5OMmBWjSdlC01uCsMUeCpFpBQwu3yHAeBz3XbsjaEsvz+tY93O2yU+iTG2xmrKAQ==";

}
