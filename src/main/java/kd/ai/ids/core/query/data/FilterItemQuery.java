package kd.ai.ids.core.query.data;

/**
 * Filter item query of result analysis.
 */
public class FilterItemQuery {
}
