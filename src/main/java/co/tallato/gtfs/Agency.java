package co.tallato.gtfs;

/** A transit agency of the GTFS feed (agency.txt). */
public class Agency {
    private final String id;
    private final String name;

    public Agency(String id, String name) {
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
