/*
 * Holds one frequent question from the IM server with its id, question text and answer text. It
 * has only getters and setters and no checks, so any field left unset stays null or 0.
 */
package com.dorvorix.app.im.webservice.response;

/** A frequent question with its answer. */
public class QuestionData {

    private long id;
    private String question;
    private String answer;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
