package kd.ai.ids.core.entity.model.sf.std;

/**
 * Time field of a data source.
 */
public class Ftimefield {
}
