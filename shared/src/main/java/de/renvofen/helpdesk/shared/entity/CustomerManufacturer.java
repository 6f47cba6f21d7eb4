/*
 * Extends Manufacturer with a customer-specific dealer code and dealer flag, and defines equality
 * over id, dealer code and flag.
 */
package de.renvofen.helpdesk.shared.entity;

import de.renvofen.commons.Utils;
import de.renvofen.helpdesk.shared.entity.staticdata.Manufacturer;

public class CustomerManufacturer extends Manufacturer {

    private String dealerCode;

    /**
     * Ob der Kunde ein Dealer für eine bestimmte Organisation ist.
     */
    private Boolean dealer;

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    /**
     * Returns the wrapper, which is null when never set; unboxing it into a boolean then throws
     * NullPointerException.
     */
    public Boolean isDealer() {
        return dealer;
    }

    public void setDealer(Boolean dealer) {
        this.dealer = dealer;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        // instanceof lets subclasses compare equal too; no Manufacturer field other than id takes
        // part.
        if (!(obj instanceof CustomerManufacturer))
            return false;

        CustomerManufacturer other = (CustomerManufacturer) obj;

        return this.id == other.id &&
                Utils.equals(this.dealerCode, other.dealerCode) &&
                Utils.equals(this.dealer, other.dealer);
    }

}
