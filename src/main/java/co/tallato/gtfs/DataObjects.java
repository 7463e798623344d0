/*
 * Groups value types that carry query results. Each type is immutable: it is set once in its
 * constructor and read through getters.
 */
package co.tallato.gtfs;

/** Rows that the GTFS queries put together from several tables. */
public final class DataObjects {

    /**
     * Private, so the holder class itself is never instantiated.
     */
    private DataObjects() {
    }

    /** One trip from an origin stop to a destination stop; times are "HH:mm:ss". */
    public static class Schedule {
        private final String tripId;
        private final String agencyId;
        private final String tripDepartureTime;
        private final String tripArrivalTime;
        /**
         * Supplied by the caller and not computed here from the two times. It matches them only if
         * the caller makes it so.
         */
        private final long durationMinutes;

        public Schedule(String tripId, String agencyId, String tripDepartureTime,
                        String tripArrivalTime, long durationMinutes) {
            this.tripId = tripId;
            this.agencyId = agencyId;
            this.tripDepartureTime = tripDepartureTime;
            this.tripArrivalTime = tripArrivalTime;
            this.durationMinutes = durationMinutes;
        }

        public String getTripDepartureTime() {
            return tripDepartureTime;
        }

        public String getTripId() {
            return tripId;
        }

        public String getAgencyId() {
            return agencyId;
        }

        public String getTripArrivalTime() {
            return tripArrivalTime;
        }

        public long getDurationMinutes() {
            return durationMinutes;
        }
    }
}
