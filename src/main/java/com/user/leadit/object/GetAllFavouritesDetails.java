package com.user.leadit.object;

/**
 * A favourite garage: the same details as a Near Me row.
 */
public class GetAllFavouritesDetails extends GetAllNearMeDetails {
}
