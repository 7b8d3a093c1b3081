/*
 * Plain data holder for one game entry: a nullable Long key, three text fields for icon, title and
 * module, and two int codes. Instances are filled either through the all-field constructor or
 * through the no-arg constructor followed by the setters; nothing here checks or transforms the
 * values.
 */
package com.vp.moes.greendao;

/**
 * greenDAO entity for table "GREEN_COMMON_GAME" (see GreenCommonGameDao).
 */
public class GreenCommonGame {

    private Long id;
    private String icon;
    private String title;
    private String module;
    /**
     * game_type and menu_id are primitives, so an instance built with the no-arg constructor holds
     * 0 for both rather than null.
     */
    private int game_type;
    private int menu_id;

    public GreenCommonGame() {
    }

    /**
     * icon, title and module are all Strings, so passing two of them in swapped order compiles and
     * is stored without complaint.
     */
    public GreenCommonGame(Long id, String icon, String title, String module, int game_type, int menu_id) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.module = module;
        this.game_type = game_type;
        this.menu_id = menu_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public int getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(int menu_id) {
        this.menu_id = menu_id;
    }

}
