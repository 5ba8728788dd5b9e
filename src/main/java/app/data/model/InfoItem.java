package app.data.model;

/**
 * One particular of a vehicle: its label and value.
 */
public class InfoItem {

    private final String label;
    private final String value;

    public InfoItem(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
