/*
 * Builds one AccountService per provider on first request using double-checked locking. The
 * ServiceHelper is created first, and any account already stored is applied to the new service.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;

public class ServiceProvider {
    public Account account;
    public ServiceHelper helper;
    /**
     * The field is volatile so that the unlocked first check sees a fully built instance.
     */
    public volatile AccountService serviceInstance;

    public AccountService getInstance(ServiceConfig serviceConfig, Context context, ProcessConfig processConfig) {
        if (this.serviceInstance == null) {
            // The lock is on the class, so all providers share it, not just this instance.
            synchronized (ServiceProvider.class) {
                if (this.serviceInstance == null) {
                    // Context is checked only when the service is first created. Later calls
                    // return the cached service even with a null context, and their configs are
                    // ignored.
                    if (context != null) {
                        if (this.helper == null) {
                            this.helper = new ServiceHelper(serviceConfig, context);
                        }
                        if (this.serviceInstance == null) {
                            ServiceImpl serviceImpl = new ServiceImpl(serviceConfig, context, processConfig, this.helper);
                            this.serviceInstance = serviceImpl;
                            // Only an account set before first creation is applied. Assigning
                            // account later does not reach the service that already exists.
                            Account account = this.account;
                            if (account != null) {
                                serviceImpl.setAccount(account);
                            }
                        }
                    } else {
                        throw new IllegalArgumentException("context == null");
                    }
                }
            }
        }
        return this.serviceInstance;
    }
}
