// Stand-in for the host platform (kd.bos): a data center account.
package kd.bos.dc.api.model;

public class Account {

    private final String accountName;

    public Account(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountName() {
        return accountName;
    }
}
