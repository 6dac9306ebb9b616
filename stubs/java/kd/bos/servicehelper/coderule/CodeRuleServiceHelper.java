// Stand-in for the host platform (kd.bos): bill numbers, counted per form.
package kd.bos.servicehelper.coderule;

import kd.bos.coderule.api.CodeRuleInfo;
import kd.bos.dataentity.entity.DynamicObject;
import standin.data.Store;

public class CodeRuleServiceHelper {

    public static CodeRuleInfo getCodeRule(String formId, DynamicObject dataEntity, Object orgId) {
        return new CodeRuleInfo(formId);
    }

    /** The form id in capitals, "-" and the form's next counter in six digits, e.g. IDS_SALESPLAN-000001. */
    public static String getNumber(CodeRuleInfo codeRule, DynamicObject dataEntity) {
        return String.format("%s-%06d", codeRule.getFormId().toUpperCase(), Store.nextNumber(codeRule.getFormId()));
    }
}
