package co.tallato.gtfs;

/** A stop of the GTFS feed (stops.txt). A null identifier marks the spinners' "select" entry. */
public class Stop {
    private final String identifier;
    private final String stopName;

    public Stop(String identifier, String stopName) {
        this.identifier = identifier;
        this.stopName = stopName;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getStopName() {
        return stopName;
    }

    @Override
    public String toString() {
        return stopName;
    }
}
