/*
 * Immutable holder of a country's facts, filled once through the constructor and only read back
 * through getters; the currency is held as an EntityRef id, not as a Currency object, so callers
 * must look that currency up separately.
 */
package model;

/**
 * Facts about a country: area in km², population, calling code, currency, driving side and the
 * range of its UTC offsets in hours.
 */
public class CountryMeta {

    private final double area;
    private final int population;
    /**
     * Only the referenced currency's id is kept here.
     */
    private final EntityRef currency;
    private final String callingCode;
    private final DriveSide driveSide;
    /**
     * Lower and upper ends of the country's UTC offset range, in hours as doubles, so fractional
     * offsets such as 5.5 fit.
     */
    private final double tzMin;
    private final double tzMax;
    /**
     * Stored as given and only read back through isTzDst.
     */
    private final boolean tzDst;

    public CountryMeta(double area, int population, EntityRef currency, String callingCode, DriveSide driveSide, double tzMin, double tzMax, boolean tzDst) {
        this.area = area;
        this.population = population;
        this.currency = currency;
        this.callingCode = callingCode;
        this.driveSide = driveSide;
        this.tzMin = tzMin;
        this.tzMax = tzMax;
        this.tzDst = tzDst;
    }

    public double getArea() {
        return area;
    }

    public int getPopulation() {
        return population;
    }

    public EntityRef getCurrency() {
        return currency;
    }

    public String getCallingCode() {
        return callingCode;
    }

    public DriveSide getDriveSide() {
        return driveSide;
    }

    public double getTzMin() {
        return tzMin;
    }

    public double getTzMax() {
        return tzMax;
    }

    public boolean isTzDst() {
        return tzDst;
    }
}
