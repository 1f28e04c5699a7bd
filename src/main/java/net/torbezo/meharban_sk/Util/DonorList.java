package net.torbezo.meharban_sk.Util;

/**
 * One donor row, as the donor list and the donor search show it.
 */
public class DonorList {

    String id, name;

    public DonorList(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
