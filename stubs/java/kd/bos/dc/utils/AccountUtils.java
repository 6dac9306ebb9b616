// Stand-in for the host platform (kd.bos): accounts, named by setting account.<id>.name.
package kd.bos.dc.utils;

import kd.bos.dc.api.model.Account;
import standin.Settings;

public class AccountUtils {

    public static Account getAccountById(String accountId) {
        return new Account(Settings.get("account." + accountId + ".name"));
    }
}
