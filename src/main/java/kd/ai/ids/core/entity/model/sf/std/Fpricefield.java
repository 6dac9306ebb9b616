package kd.ai.ids.core.entity.model.sf.std;

/**
 * Price field of the app config.
 */
public class Fpricefield {
}
