/*
 * Maps a field type ID onto the algorithm engine's DataType, matching the ID case-insensitively.
 */
package kd.ai.ids.core.utils;

import kd.ai.ids.core.enumtype.gpe.FieldTypeEnum;
import kd.bos.algo.DataType;

public class AlgoUtils {

    /**
     * 根据字段类型获取对应的算法字段类型
     */
    public static DataType getAlgoDataType(String fieldType){
        // Any unmatched type, null included, falls back to StringType.
        DataType dataType = DataType.StringType;
        if(FieldTypeEnum.DATE.getId().equalsIgnoreCase(fieldType)){
            dataType = DataType.DateType;
        }else if(FieldTypeEnum.DATETIME.getId().equalsIgnoreCase(fieldType)){
            dataType = DataType.DateType;
        }else if(FieldTypeEnum.LONG.getId().equalsIgnoreCase(fieldType)){
            dataType = DataType.LongType;
        } else if(FieldTypeEnum.INT.getId().equalsIgnoreCase(fieldType)){
            // INT maps to BigDecimalType rather than an integer type, the same as DECIMAL.
            dataType = DataType.BigDecimalType;
        } else if(FieldTypeEnum.DECIMAL.getId().equalsIgnoreCase(fieldType)){
            dataType = DataType.BigDecimalType;
        } else if(FieldTypeEnum.BOOLEAN.getId().equalsIgnoreCase(fieldType)){
            dataType = DataType.BooleanType;
        }
        return dataType;
    }

}
