/*
 * Serializable workflow template naming an engineer and a list of template nodes. It has only the
 * all-fields constructor, and toString lists each node in square brackets after the scalar fields.
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;
import java.util.List;

public class WorkflowTemplate implements Serializable {
    public int id;
    public String name;
    public Engineer engineer;
    public String createdAt;
    public String updatedAt;
    public List<TemplateNodes> templateNodes;

    @Override
    public String toString() {
        String str = "WorkflowTemplate{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", engineer=" + engineer +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", templateNodes=";
                // Nodes are appended only for a non-null list, so an empty or null list leaves
                // "templateNodes=" followed directly by the closing brace.
                if(templateNodes!=null){
                    for(TemplateNodes templateNode:templateNodes){
                        str+="["+templateNode.toString()+"]";
                    }
                }
                str+="}";
        return str;
    }

    /**
     * Assigns the list reference as given, so later changes the caller makes to that list show up
     * in this template.
     */
    public WorkflowTemplate(int id, String name, Engineer engineer, String createdAt, String updatedAt, List<TemplateNodes> templateNodes) {
        this.id = id;
        this.name = name;
        this.engineer = engineer;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.templateNodes = templateNodes;
    }
}
