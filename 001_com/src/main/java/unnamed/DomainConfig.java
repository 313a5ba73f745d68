/*
 * Pairs short string keys with base HTTPS URLs as interface constants. populateDomainMap copies
 * all 24 key/URL pairs into a map the caller supplies, so base URLs can be looked up by key.
 */
package unnamed;

import java.util.HashMap;

public interface DomainConfig {
    String DOMAIN1_KEY = "domain1";
    String DOMAIN1_URL = "https://api.books.example";
    String DOMAIN_LOCAL1_KEY = "domain_local1";
    /**
     * Same value as DOMAIN1_URL, so both keys resolve to one base URL.
     */
    String DOMAIN_LOCAL1_URL = "https://api.books.example";
    String DOMAIN2_KEY = "domain2";
    String DOMAIN2_URL = "https://api.backup.example";
    String DOMAIN_LOCAL2_KEY = "domain_local2";
    /**
     * Same value as DOMAIN2_URL, so both keys resolve to one base URL.
     */
    String DOMAIN_LOCAL2_URL = "https://api.backup.example";
    String MAIN_KEY = "main";
    String MAIN_URL = "https://xiaoshuo.books.example";
    String KS_KEY = "ks";
    String KS_URL = "https://api-ks.books.example";
    String SC_KEY = "sc";
    String SC_URL = "https://api-sc.books.example";
    String SP_KEY = "sp";
    String SP_URL = "https://api-sp.books.example";
    String UPDATE_KEY = "update";
    String UPDATE_URL = "https://update.service.example";
    String AD_KEY = "ad";
    String AD_URL = "https://ad.books.example";
    String ADV_KEY = "adv";
    /**
     * Same value as KS_URL, so the adv and ks keys map to one base URL.
     */
    String ADV_URL = "https://api-ks.books.example";
    String CFG_KEY = "cfg";
    String CFG_URL = "https://api-cfg.books.example";
    String BS_KEY = "bs";
    String BS_URL = "https://api-bs.books.example";
    String CDN_KEY = "cdn";
    String CDN_URL = "https://cdn.books.example";
    String WLBANG_KEY = "wlbang";
    String WLBANG_URL = "https://tjjs.service.example";
    String BC_KEY = "bc";
    String BC_URL = "https://api-bc.books.example";
    String GW_KEY = "gw";
    String GW_URL = "https://api-gw.books.example";
    String EAS_KEY = "eas";
    String EAS_URL = "https://eas.service.example";
    String NEWWLBANG_KEY = "newwlbang";
    String NEWWLBANG_URL = "https://drs.service.example";
    String CM_KEY = "cm";
    String CM_URL = "https://api-cmnt.books.example";
    String BADAD_KEY = "badad";
    String BADAD_URL = "https://dig-cfg.books.example";
    String ADX_KEY = "adx";
    String ADX_URL = "https://a6-remad.adhost.example";
    String T_CFG_KEY = "t_cfg";
    String T_CFG_URL = "https://t-cfg.books.example";
    String CGCR_KEY = "cgcr";
    String CGCR_URL = "https://cgcr.service.example";

    /**
     * Neither KM_BASE_URL constant is put into the map by populateDomainMap.
     */
    String KM_BASE_URL_KEY = "KM_BASE_URL";
    /**
     * Equals KM_BASE_URL_KEY followed by a colon.
     */
    String KM_BASE_URL_PREFIX = "KM_BASE_URL:";

    /**
     * A class nested in an interface is implicitly public and static, so callers reach it as
     * DomainConfig.DomainMapInitializer without an instance.
     */
    class DomainMapInitializer {
        /**
         * HashMap.put replaces any value already stored under these keys and leaves other keys
         * untouched, so calling this twice gives the same map. A null map throws
         * NullPointerException on the first put.
         */
        public static void populateDomainMap(
                HashMap<String, String> domainMap) {
            domainMap.put(DOMAIN1_KEY,DOMAIN1_URL);
            domainMap.put(DOMAIN_LOCAL1_KEY,DOMAIN_LOCAL1_URL);
            domainMap.put(DOMAIN2_KEY,DOMAIN2_URL);
            domainMap.put(DOMAIN_LOCAL2_KEY,DOMAIN_LOCAL2_URL);
            domainMap.put(MAIN_KEY,MAIN_URL);
            domainMap.put(KS_KEY,KS_URL);
            domainMap.put(SC_KEY,SC_URL);
            domainMap.put(SP_KEY,SP_URL);
            domainMap.put(UPDATE_KEY,UPDATE_URL);
            domainMap.put(AD_KEY,AD_URL);
            domainMap.put(ADV_KEY,ADV_URL);
            domainMap.put(CFG_KEY,CFG_URL);
            domainMap.put(BS_KEY,BS_URL);
            domainMap.put(CDN_KEY,CDN_URL);
            domainMap.put(WLBANG_KEY,WLBANG_URL);
            domainMap.put(BC_KEY,BC_URL);
            domainMap.put(GW_KEY,GW_URL);

            domainMap.put(EAS_KEY,EAS_URL);
            domainMap.put(NEWWLBANG_KEY,NEWWLBANG_URL);
            domainMap.put(CM_KEY,CM_URL);

            domainMap.put(BADAD_KEY,BADAD_URL);
            domainMap.put(ADX_KEY,ADX_URL);
            domainMap.put(T_CFG_KEY,T_CFG_URL);
            domainMap.put(CGCR_KEY,CGCR_URL);
        }
    }
}
