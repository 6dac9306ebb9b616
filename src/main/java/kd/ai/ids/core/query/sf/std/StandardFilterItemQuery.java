package kd.ai.ids.core.query.sf.std;

/**
 * Filter item query of the standard app.
 */
public class StandardFilterItemQuery {
}
