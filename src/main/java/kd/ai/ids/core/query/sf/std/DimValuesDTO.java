package kd.ai.ids.core.query.sf.std;

/**
 * Values of one dimension.
 */
public class DimValuesDTO {
}
