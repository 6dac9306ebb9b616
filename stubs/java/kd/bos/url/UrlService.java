// Stand-in for the host platform (kd.bos): the host's own address, setting url.domainContextUrl.
package kd.bos.url;

import standin.Settings;

public class UrlService {

    public static String getDomainContextUrl() {
        return Settings.get("url.domainContextUrl");
    }
}
