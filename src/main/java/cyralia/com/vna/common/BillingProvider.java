package cyralia.com.vna.common;

/**
 * A screen that owns a BillingManager and hands it out, so that Payment can consume a purchase
 * through it.
 */
public interface BillingProvider {
    BillingManager getBillingManager();
}
