/*
 * Holds the details of a bank transfer, with every field a string, amount and date included, and
 * no parsing here. There is no constructor taking values and no setter, so each getter returns
 * null until the fields are filled reflectively.
 */
package sa.eldarel.matajer.models;

public class BankAccount {
    private String orderId;
    private String bank_account_id;
    private String number;
    private String amount;
    private String account_owner_name;
    private String date;
    private String img;

    public String getOrderId() {
        return orderId;
    }

    public String getBank_account_id() {
        return bank_account_id;
    }

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    public String getAccount_owner_name() {
        return account_owner_name;
    }

    public String getDate() {
        return date;
    }

    public String getImg() {
        return img;
    }
}
