/*
 * Serializable holder for one review of a garage. Comments, rating, reviewer and recommendation
 * have getters, while id, garage id, creDttm and the service and attitude ratings are only written
 * through setters here. All values are stored as given, without checks.
 */
package com.user.leadit.object;

import java.io.Serializable;

public class GetReviewComment implements Serializable {

    int id;
    /**
     * Ratings are kept as text, so no range is enforced here; a reader that needs numbers must
     * parse them and handle null or non-numeric values.
     */
    String garageId, comments, rating, reviewBy, creDttm, serviceRating, attitudeRating,
            recommendation;

    public void setId(int id) {
        this.id = id;
    }

    public void setGarageId(String garageId) {
        this.garageId = garageId;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getReviewBy() {
        return reviewBy;
    }

    public void setReviewBy(String reviewBy) {
        this.reviewBy = reviewBy;
    }

    public void setCreDttm(String creDttm) {
        this.creDttm = creDttm;
    }

    public void setServiceRating(String serviceRating) {
        this.serviceRating = serviceRating;
    }

    public void setAttitudeRating(String attitudeRating) {
        this.attitudeRating = attitudeRating;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }
}
