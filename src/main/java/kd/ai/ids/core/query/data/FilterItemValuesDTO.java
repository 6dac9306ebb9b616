package kd.ai.ids.core.query.data;

/**
 * Values of a filter item.
 */
public class FilterItemValuesDTO {
}
