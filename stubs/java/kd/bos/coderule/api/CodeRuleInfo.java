// Stand-in for the host platform (kd.bos): the numbering rule of a form.
package kd.bos.coderule.api;

public class CodeRuleInfo {

    private final String formId;

    public CodeRuleInfo(String formId) {
        this.formId = formId;
    }

    public String getFormId() {
        return formId;
    }
}
