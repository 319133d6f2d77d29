/*
 * Settings for a rating form: an open flag, title and description texts, and two questions, each
 * with its own title and its own list of EvaluateOptions.
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;
import java.util.List;

public class EvaluateConfig implements Serializable {
    public int id;
    public boolean open;
    public String title;
    public String description;
    public String firstQuestionTitle;
    public String secondQuestionTitle;
    public String content;
    public List<EvaluateOptions> firstQuestionOptions;
    public List<EvaluateOptions> secondQuestionOptions;

}
