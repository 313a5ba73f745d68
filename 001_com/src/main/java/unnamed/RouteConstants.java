/*
 * Groups router path strings by feature area in nested classes, each written as area/name, so
 * modules can share one constant for a service instead of repeating a literal.
 */
package unnamed;

public class RouteConstants {

    /**
     * The nested classes are static, so a constant reads as
     * RouteConstants.MainRoutes.HOME_SERVICE_PATH with no outer instance.
     */
    public static class MainRoutes {
        public static final String HOME_SERVICE_PATH = "main/home-service";
        public static final String RED_POINT_SERVICE_PATH = "main/red-point-service";
        public static final String LOADING_SERVICE_PATH = "main/loading-service";
        public static final String PUSH_SERVICE_PATH = "main/push-service";
        public static final String SCHEME_SERVICE_PATH = "main/scheme-service";

    }

    public static class UserRoutes {
        public static final String LOGIN_SERVICE_PATH = "user/login-service";
        public static final String MODIFY_SERVICE_PATH = "user/modify-service";
    }

    public static class ReaderRoutes {
        public static final String READER_SERVICE_PATH = "reader/reader-service";
        public static final String DETAIL_SERVICE_PATH = "reader/detail-service";
        public static final String BOOKSHELF_SERVICE_PATH = "reader/bookshelf-service";
    }

    public static class AdRoutes {
        public static final String AD_SERVICE_PATH = "ad/ad-service";
        public static final String QMAD_SERVICE_PATH = "ad/qmad-service";
    }

    public static class BookstoreRoutes {
        public static final String SERVICE_PATH = "book/bookstore-service";
        public static final int CODE_PRIMARY = 12010101;
        public static final int CODE_SECONDARY = 13010022;
        public static final int CODE_TERTIARY  = 13010029;
    }

    public static class CommentRoutes {
        public static final String SERVICE_PATH = "book/comment-service";
    }
}
