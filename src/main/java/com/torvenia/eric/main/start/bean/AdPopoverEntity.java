/*
 * Plain holder for the popover list returned by the ad service. Each Popover carries its kind, a
 * page bit mask and a Content with an id, an image and a link. Only gif is set on the client,
 * after the image loads.
 */
package com.torvenia.eric.main.start.bean;

import java.util.List;

/**
 * Ad popovers of the common ad service. A popover of type "poster" is shown on the pages whose
 * bits are set in its position.
 */
public class AdPopoverEntity {

    private List<Popover> popover;

    public List<Popover> getPopover() {
        return popover;
    }

    public void setPopover(List<Popover> popover) {
        this.popover = popover;
    }

    public static class Popover {

        private String type;
        /**
         * Bit mask of pages with one bit per page. For example, 5 has the bits worth 1 and 4 set,
         * so the popover belongs to those two pages.
         */
        private int position;
        private Content content;
        /** Set locally once the image has loaded: true for an animated image. */
        private transient boolean gif;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public Content getContent() {
            return content;
        }

        public void setContent(Content content) {
            this.content = content;
        }

        /**
         * The field is transient, so Java serialization and parsers that honour the modifier leave
         * it out. A freshly parsed popover therefore reads false here until setGif runs.
         */
        public boolean isGif() {
            return gif;
        }

        public void setGif(boolean gif) {
            this.gif = gif;
        }
    }

    public static class Content {

        private String id;
        private String img;
        private String link;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
