/*
 * Holds one item entry as text fields: name, id and quantity, plus optional references, coupon
 * number, status and search code. Either constructor fills some fields, and the getters and
 * setters read or replace each one.
 */
package net.torbezo.meharban_sk.Util;

public class ProductList {

    /**
     * Every field is a package-private String, including qty, so quantities are stored as text.
     * Neither constructor sets fk_donor_id, which stays null until setFk_donor_id is called.
     */
    String itemName,id,qty,fk_donor_id,coupon_no,fk_sk_id,status,fk_item_id,search_item_code;

    /**
     * Sets only name, id and quantity, leaving all other fields null, so callers reading them must
     * handle null.
     */
    public ProductList(String itemName, String id, String qty) {
        this.itemName = itemName;
        this.id = id;
        this.qty = qty;
    }

    /**
     * The argument order is not the field order: item name comes fifth, id sixth and qty seventh.
     * Because all the arguments are Strings, swapping two still compiles.
     */
    public ProductList(String fk_item_id, String status, String fk_sk_id, String coupon_no, String itemName, String id, String qty, String search_item_code) {
        this.fk_item_id = fk_item_id;
        this.status = status;
        this.fk_sk_id = fk_sk_id;
        this.coupon_no = coupon_no;
        this.itemName = itemName;
        this.id = id;
        this.qty = qty;
        this.search_item_code = search_item_code;

    }

    public String getSearch_item_code() {
        return search_item_code;
    }

    public void setSearch_item_code(String search_item_code) {
        this.search_item_code = search_item_code;
    }

    public String getFk_item_id() {
        return fk_item_id;
    }

    public void setFk_item_id(String fk_item_id) {
        this.fk_item_id = fk_item_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFk_sk_id() {
        return fk_sk_id;
    }

    public void setFk_sk_id(String fk_sk_id) {
        this.fk_sk_id = fk_sk_id;
    }

    public String getCoupon_no() {
        return coupon_no;
    }

    public void setCoupon_no(String coupon_no) {
        this.coupon_no = coupon_no;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFk_donor_id() {
        return fk_donor_id;
    }

    public void setFk_donor_id(String fk_donor_id) {
        this.fk_donor_id = fk_donor_id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
