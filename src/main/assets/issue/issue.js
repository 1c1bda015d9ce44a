/* Fills the page with the texts the app passes in: one list item per step, or one paragraph. */
function setItemMsg() {
    var box = document.getElementById("msg");
    box.innerHTML = "";
    for (var i = 0; i < arguments.length; i++) {
        var e = document.createElement(box.tagName == "OL" ? "li" : "p");
        e.textContent = String(arguments[i]).trim();
        box.appendChild(e);
    }
}
