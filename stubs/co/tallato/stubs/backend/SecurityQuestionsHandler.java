/*
 * Stand-in for the app's backend (the real servers cannot be reached from the build): security
 * questions and answers. See the README's "Stand-ins".
 */
package co.tallato.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Security questions of the stand-in backend: the catalogue's questions and each account's answers. */
final class SecurityQuestionsHandler {

    private static final String OVERTURE = BackendServer.OVERTURE;
    private final State state;

    SecurityQuestionsHandler(State state) {
        this.state = state;
    }

    void register(BackendServer server) {
        server.route("GET", OVERTURE, "security_questions", call -> questions(null));
        server.route("GET", OVERTURE, "user/security_questions", call -> questions(call.account()));
        server.route("POST", OVERTURE, "user/security_questions", this::saveAnswers);
        server.route("PUT", OVERTURE, "user/security_questions", this::saveAnswers);
    }

    /** All questions, or those the account has answered (answers are never sent back). */
    private Object questions(State.Account account) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Catalogue.SecurityQuestion question : state.catalogue.securityQuestions.questions) {
            if (account != null && !account.securityAnswers.containsKey(question.id)) continue;
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", question.id);
            json.put("question", question.question);
            list.add(json);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("display_limit", state.catalogue.securityQuestions.displayLimit);
        data.put("security_questions", list);
        return data;
    }

    private Object saveAnswers(Call call) throws ApiError {
        State.Account account = call.account();
        save(account, Json.array(call.body, "questions", "security_questions"));
        return questions(account);
    }

    /** Replaces the account's answers; each item is {"id", "answer"} of a catalogue question. */
    void save(State.Account account, JsonArray answers) throws ApiError {
        Map<Integer, String> saved = new LinkedHashMap<>();
        for (JsonElement element : answers) {
            JsonObject item = element.getAsJsonObject();
            int id = Json.integer(item, -1, "id");
            String answer = Json.string(item, "answer");
            boolean known = false;
            for (Catalogue.SecurityQuestion question : state.catalogue.securityQuestions.questions) known |= question.id == id;
            if (!known) throw ApiError.notFound("Security question " + id);
            if (answer == null || answer.trim().isEmpty()) throw ApiError.badRequest("Every security question needs an answer");
            saved.put(id, answer.trim());
        }
        if (saved.size() < state.catalogue.securityQuestions.displayLimit) {
            throw ApiError.badRequest("Answer " + state.catalogue.securityQuestions.displayLimit + " security questions");
        }
        synchronized (account) {
            account.securityAnswers.clear();
            account.securityAnswers.putAll(saved);
        }
    }
}
