package kd.ai.ids.core.entity.model.gpe;

import kd.ai.ids.core.query.gpe.DatasetField;

/**
 * Plain field of a business entity: the DatasetField shape.
 */
public class PlainField extends DatasetField {
}
