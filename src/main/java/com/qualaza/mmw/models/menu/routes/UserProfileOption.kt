/*
 * Plain holder for a user profile option's name, description, icon and navigation target.
 */
package com.qualaza.mmw.models.menu.routes

class UserProfileOption(
        var optionName:String?=null,
        var optionDescription:String?=null,
        var optionIcon:Int?=null,
        var optionNavigation:String?=null
)
