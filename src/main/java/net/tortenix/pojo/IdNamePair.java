/*
 * Mutable holder that pairs an integer id with a name; the fields are public and also reachable
 * through plain getters and setters.
 */
package net.tortenix.pojo;

public class IdNamePair {
    public int id;
    public String name;

    public IdNamePair(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
